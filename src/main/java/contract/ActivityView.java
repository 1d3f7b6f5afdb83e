package contract;

/**
 * 搜索等请求的页面
 */
public interface ActivityView {
}
