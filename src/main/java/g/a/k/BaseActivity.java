/*
 * Both static fields are shared by every screen in the process and stay null until something
 * assigns them.
 */
package g.a.k;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

/**
 * The base of the old native screens. It also remembers where the market list cache lives (set by
 * the market storage when it reads or writes the cache).
 */
public abstract class BaseActivity extends AppCompatActivity {
    public static File dataDir;
    public static File mlFile;
}
