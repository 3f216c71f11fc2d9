package text;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

/** Html.fromHtml with the flags form that API 24 brought, kept apart so older APIs never load it. */
@TargetApi(Build.VERSION_CODES.N)
public final class HtmlApi24 {

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}
