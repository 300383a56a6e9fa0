// Stand-in for the liufan framework's service injector: each @InjectSrv(X.class) field gets a proxy whose call
// x.foo(a, b) posts a, b to <server_url>X/foo and hands the Gson-parsed reply to the host's method foo on the main thread.
package liufan.dev.view.annotation.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.liufan.utils.GsonUtils;
import com.liufan.utils.HttpUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import liufan.dev.view.annotation.InjectSrv;

public class InjectSrvProcessor {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "InjectSrv");
            t.setDaemon(true);
            return t;
        }
    });

    public static void process(Object host) {
        for (Class<?> c = host.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                InjectSrv srv = field.getAnnotation(InjectSrv.class);
                if (srv == null) {
                    continue;
                }
                Class<?> type = srv.value();
                Object proxy = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new SrvHandler(host, type));
                field.setAccessible(true);
                try {
                    field.set(host, proxy);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static Context contextOf(Object host) {
        if (host instanceof Context) {
            return (Context) host;
        }
        if (host instanceof Fragment) {
            Fragment fragment = (Fragment) host;
            return fragment.getActivity() != null ? fragment.getActivity() : fragment.getContext();
        }
        return null;
    }

    private static Method callbackOf(Object host, String name) {
        for (Class<?> c = host.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterTypes().length == 1) {
                    m.setAccessible(true);
                    return m;
                }
            }
        }
        return null;
    }

    private static class SrvHandler implements InvocationHandler {
        private final Object host;
        private final Class<?> srv;

        SrvHandler(Object host, Class<?> srv) {
            this.host = host;
            this.srv = srv;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return srv.getSimpleName() + " proxy";
                }
            }
            Context ctx = contextOf(host);
            int id = ctx.getResources().getIdentifier("server_url", "string", ctx.getPackageName());
            final String url = ctx.getString(id) + srv.getSimpleName() + "/" + method.getName();
            final Map<String, String> fields = new LinkedHashMap<>();
            final Map<String, byte[]> files = new LinkedHashMap<>();
            Parameter[] params = method.getParameters();
            for (int i = 0; args != null && i < args.length; i++) {
                if (args[i] instanceof byte[]) {
                    files.put(params[i].getName(), (byte[]) args[i]);
                } else if (args[i] != null) {
                    fields.put(params[i].getName(), String.valueOf(args[i]));
                }
            }
            final Method callback = callbackOf(host, method.getName());
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    Object result = null;
                    try {
                        String body = files.isEmpty() ? HttpUtils.POST(url, fields) : HttpUtils.POST(url, fields, files);
                        if (callback != null) {
                            result = GsonUtils.fromJson(body, callback.getGenericParameterTypes()[0]);
                        }
                    } catch (Exception e) {
                        result = null;
                    }
                    deliver(callback, result);
                }
            });
            return null;
        }

        private void deliver(final Method callback, final Object result) {
            if (callback == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (host instanceof Fragment && ((Fragment) host).getActivity() == null) {
                        return;
                    }
                    try {
                        callback.invoke(host, result);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) {
                            throw (RuntimeException) cause;
                        }
                        if (cause instanceof Error) {
                            throw (Error) cause;
                        }
                        throw new IllegalStateException(cause);
                    }
                }
            });
        }
    }
}
