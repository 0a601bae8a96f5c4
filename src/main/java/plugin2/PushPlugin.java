package plugin2;

import android.content.Context;

import c7.a_2;

import com.decryptstringmanager.DecryptString;

import k7.c_2;
import k7.k_2;

public class PushPlugin implements a_2 {
    private MethodRouter handler;

    private k_2 channel;

    @Override
    public void onAttachedToEngine(a_2.b_2 flutterPluginBinding) {
        final Context context = flutterPluginBinding.a();
        final c_2 binaryMessenger = flutterPluginBinding.b();
        // The handler exists before the channel is bound, so the first incoming call already has a
        // target.
        handler = new MethodRouter(context, binaryMessenger);

        channel = new k_2(binaryMessenger, DecryptString.decryptString("88f4f79aae4d31c9830576d2c385587bb0caae35e6f58f2da35bc52d9b31f83bcd2574fa6a90388cabce98e41a382232"));
        channel.e(handler);

        // This listener's b closes every session; a is left empty.
        flutterPluginBinding.d().e(new io.flutter.embedding.engine.a_2.b_2() {

            @Override
            public void a() {
                // no op
            }

            @Override
            public void b() {
                handler.disposeAll();
            }
        });
    }

    /**
     * Sessions are closed first, then the channel handler is unset so no later call reaches the
     * cleared handler.
     */
    @Override
    public void onDetachedFromEngine(a_2.b_2 binding) {
        handler.disposeAll();
        handler = null;
        channel.e(null);
    }

}
