package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for ShareSDK's one-key share, under the member names the app calls. It keeps the texts
 * it is given and a(Context) hands them to the system's plain text share.
 */
public class OnekeyShare {
    private final Set<String> texts = new LinkedHashSet<>();

    public void d() {
    }

    public void b(String s) {
        texts.add(s);
    }

    public void c(String s) {
        texts.add(s);
    }

    public void d(String s) {
        texts.add(s);
    }

    public void f(String s) {
        texts.add(s);
    }

    public void g(String s) {
        texts.add(s);
    }

    public void k(String s) {
        texts.add(s);
    }

    public void a(Context context) {
        StringBuilder text = new StringBuilder();
        for (String s : texts) {
            text.append(text.length() > 0 ? "\n" : "").append(s);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(send, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
