package dc.android.common.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * dc 层的 Activity 基类
 */
public class BaseActivity extends AppCompatActivity {
}
