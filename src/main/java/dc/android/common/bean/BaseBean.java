package dc.android.common.bean;

/**
 * 基础Bean
 */
public class BaseBean {
}
