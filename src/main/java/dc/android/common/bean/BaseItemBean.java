package dc.android.common.bean;

/**
 * 列表条目Bean
 */
public class BaseItemBean extends BaseBean {
}
