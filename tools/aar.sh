#!/usr/bin/env bash
# Build step (see pom.xml): unpacks each AAR that Maven copied, puts its classes where javac and surefire see them,
# and links the app's resources with every AAR's res/ through Debian's aapt into R classes and a resources file.
# Usage: tools/aar.sh BUILD_DIR CLASSES_DIR FRAMEWORK_RES
set -e
build=$1 classes=$2 framework=$3
res=() pkgs=
mkdir -p "$classes" "$build/generated-sources/r"
for aar in "$build"/aars/*.aar; do
  d=${aar%.aar}
  if [ ! -d "$d" ]; then
    unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$classes"
    done
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I "$framework" -J "$build/generated-sources/r" -F "$build/app.ap_" --extra-packages "${pkgs#:}"
