package app.measurement;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/**
 * 代理，用于管理与应用测量的交互。
 */
public interface MeasurementProxy {
    /**
     * 记录事件和相关参数。
     *
     * @param origin    事件的来源。
     * @param name      事件的名称。
     * @param bundle    事件相关的参数。
     */
    void logEvent(String origin, String name, Bundle bundle);

    /**
     * 清除会话。
     *
     * @param origin  会话的来源。
     */
    void clearSession(String origin);

    /**
     * 获取当前时间（毫秒级时间戳）。
     *
     * @return 当前时间的毫秒级时间戳。
     */
    long getCurrentTime();

    /**
     * 获取应用实例的唯一标识符。
     *
     * @return 应用实例的唯一标识符。
     */
    String getAppInstanceId();

    /**
     * 获取应用程序的全局 ID。
     *
     * @return 应用程序的全局 ID。
     */
    String getGmpAppId();

    /**
     * 获取应用程序的标识符。
     *
     * @return 应用程序的标识符。
     */
    String getAppId();

    /**
     * 获取应用程序的名称。
     *
     * @return 应用程序的名称。
     */
    String getAppName();

    /**
     * 获取最大用户属性数量。
     *
     * @param appId  应用程序的标识符。
     * @return 最大用户属性数量。
     */
    int getMaxUserProperties(String appId);

    /**
     * 取消注册事件监听器
     *
     * @param eventId 事件的标识符。
     */
    void unregisterEventListener(String eventId);

    /**
     * 设置条件用户属性。
     *
     * @param origin      条件用户属性的来源。
     * @param name        条件用户属性的名称。
     * @param bundle      表示条件用户属性的数据。
     */
    void setConditionalUserProperty(String origin, String name, Bundle bundle);

    /**
     * 获取条件用户属性列表。
     *
     * @param key     条件用户属性的标识符。
     * @param filter  条件用户属性的过滤器。
     * @return 条件用户属性列表。
     */
    List getConditionalUserProperties(String key, String filter);

    /**
     * 获取用户属性。
     *
     * @param id      用户属性的标识符。
     * @param key     用户属性的键。
     * @param flag    布尔参数。
     * @return 用户属性。
     */
    Map getUserProperties(String id, String key, boolean flag);

    /**
     * 设置默认的事件参数。
     *
     * @param bundle 表示默认的事件参数。
     */
    void setDefaultEventParameters(Bundle bundle);
}
