/*
 * Started-only service. Each start carrying a text either speaks it or queues it until the engine
 * finishes initialising, and the engine is created on the first such start. The init callback
 * flushes the queue in arrival order, and onDestroy shuts the engine down.
 */
package goods.yuzhong.cn.yuzhong.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 语音播报: the command "speak" reads the extra "text" aloud with Android's TextToSpeech.
 * Texts that arrive before the engine is ready wait in a queue.
 */
public class BaiduttsService extends Service {
    /**
     * Created lazily on the first speak command and released in onDestroy.
     */
    private TextToSpeech tts;
    /**
     * Becomes true only after a successful init; until then, texts go to pending.
     */
    private boolean ready;
    /**
     * Texts received before the engine was ready, kept in arrival order.
     */
    private final List<String> pending = new ArrayList<>();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, an unknown command or a missing text is ignored, and the service just
        // returns.
        if (intent != null && "speak".equals(intent.getStringExtra("command"))) {
            String text = intent.getStringExtra("text");
            if (text != null) {
                if (tts == null) {
                    tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                        @Override
                        public void onInit(int status) {
                            // If init fails, ready stays false, so texts keep collecting in
                            // pending and none of them is spoken.
                            if (status == TextToSpeech.SUCCESS) {
                                tts.setLanguage(Locale.CHINA);
                                ready = true;
                                // Queued texts are spoken oldest first before the list is cleared.
                                // The text that triggered creation is already among them, because
                                // init completes after this start returns.
                                for (String t : pending) {
                                    speak(t);
                                }
                                pending.clear();
                            }
                        }
                    });
                }
                if (ready) {
                    speak(text);
                } else {
                    pending.add(text);
                }
            }
        }
        // If the system kills the service, it is not recreated, and any still-pending texts are
        // lost.
        return START_NOT_STICKY;
    }

    private void speak(String text) {
        // QUEUE_ADD plays each text after the one in progress instead of cutting it off. The
        // utterance id comes from the text's hash, so identical texts share an id.
        tts.speak(text, TextToSpeech.QUEUE_ADD, null, String.valueOf(text.hashCode()));
    }

    @Override
    public void onDestroy() {
        if (tts != null) {
            tts.shutdown();
            // Clearing the reference means a later start would build a fresh engine.
            tts = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
