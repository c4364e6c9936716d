/*
 * Exposes a Slack webhook URL and its message text key, copied from a private holder class when
 * WebhookConfig is initialized.
 */
package dc.android.common;

public class WebhookConfig extends AppConstants {

    public static final String SLACK_WEBHOOK_URL = WebhookDefaults.url;
    public static final String SLACK_TEXT_KEY = WebhookDefaults.textKey;

    private static class WebhookDefaults {
        static String url = "https://hooks.slack.com/services/YOUR_WEBHOOK_PATH";
        static String textKey = "text";
    }
}
