package loader;

import android.content.Context;
import android.text.TextUtils;

import androidx.browser.trusted.d_2;

import com.app.apollo.TaggedCallback;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import app.ui.toast.ThreadUtils;
import de.greenrobot.event.EventBus;
import skin.SkinCache;
import skin.SkinManager;
import skin.ValueCallback2;
import theme.ThemeInfo;

/**
 * Loads the home page skin: reads the saved skin file, fetches the current one from the server,
 * and saves and shows a newer one (posting it to the skinned views).
 */
public class ImageLoadError implements ContentLoader {

    public static final String HOME_PAGE_STYLE = "home_page_style";
    public static final String SKIN_FILE_NAME = "current_skin.skin";

    /** The caller's kind of load; kept with the loader. */
    public final int kind;

    public ImageLoadError(int kind) {
        this.kind = kind;
    }

    /** Reads the saved skin on a worker thread and hands the callback the theme (or false, null). */
    public void execute(ValueCallback2 callback) {
        ThreadUtils.postCpu(new d_2(this, callback, 20));
    }

    /**
     * The server has no skin for this user: the saved skin is dropped and the home page goes back
     * to its own look.
     */
    public void fetch(Context context) {
        File file = new File(SkinCache.getSkinDir(), SKIN_FILE_NAME);
        if (file.exists()) {
            file.delete();
        }
        SkinManager.getInstance().skinCache.styles.remove(HOME_PAGE_STYLE);
        EventBus.getDefault().post(new ThemeInfo());
    }

    /** Saves the skin's JSON as the current skin and shows it. */
    public void update(String jsonContent) {
        ThemeInfo theme = ThemeInfo.fromResponse(jsonContent);
        if (theme == null) {
            return;
        }
        FileWriter writer = null;
        try {
            writer = new FileWriter(new File(SkinCache.getSkinDir(), SKIN_FILE_NAME));
            writer.write(jsonContent);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
        SkinManager.getInstance().skinCache.styles.put(HOME_PAGE_STYLE, theme);
        EventBus.getDefault().post(theme);
    }

    /** The server's skin: compared with the saved one, which it replaces when newer. */
    @Override
    public void onContentLoaded(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ThemeInfo theme = ThemeInfo.fromResponse(content);
        if (theme == null) {
            return;
        }
        execute(new TaggedCallback(theme, this, content, 0));
    }
}
