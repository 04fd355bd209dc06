package com.gardanex.tool;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class Utilities {

    private static final Random random = new Random();

    /**
     * True in a debuggable build.
     */
    public static boolean isDebugMode(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * Reads the whole stream as UTF-8 and closes it.
     */
    public static String stringFromInputStream(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    public static void toast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * A random colour mixed half and half with the given one, so the results stay near its hue.
     */
    public static int generateRandomColor(int mix) {
        return Color.rgb((random.nextInt(256) + Color.red(mix)) / 2,
                (random.nextInt(256) + Color.green(mix)) / 2,
                (random.nextInt(256) + Color.blue(mix)) / 2);
    }
}
