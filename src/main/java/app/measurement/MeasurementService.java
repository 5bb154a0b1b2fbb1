package app.measurement;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzaw;
import com.google.android.gms.measurement.internal.zzkw;
import com.google.android.gms.measurement.internal.zzq;

import java.util.List;

/**
 * MeasurementService接口定义了与数据收集和分析相关的远程操作。
 */
public interface MeasurementService extends IInterface {
    /**
     * 记录事件。
     *
     * @param event       表示要记录的事件。
     * @param appMetadata 表示与事件关联的元数据。
     */
    void logEvent(zzaw event, zzq appMetadata);
    /**
     * 设置用户属性。
     *
     * @param userProperty 包含用户属性信息。
     * @param appMetadata  表示与用户属性关联的元数据。
     */
    void setUserProperty(zzkw userProperty, zzq appMetadata);
    /**
     * 注册应用实例
     *
     * @param appMetadata 表示应用程序的元数据。
     */
    void registerAppInstance(zzq appMetadata);
    /**
     * 记录带有起源的事件。
     *
     * @param event  表示要记录的事件。
     * @param first  第一个字符串参数。
     * @param second 第二个字符串参数。
     */
    void logEventWithOrigin(zzaw event, String first, String second);
    /**
     * 初始化应用程序
     *
     * @param appMetadata 表示应用程序的元数据。
     */
    void initializeApp(zzq appMetadata);
    /**
     * 获取用户属性列表。
     *
     * @param appMetadata 表示与用户属性关联的元数据。
     * @param flag        布尔参数。
     * @return 用户属性列表。
     */
    List fetchUserProperties(zzq appMetadata, boolean flag);
    /**
     * 获取事件字节数组。
     *
     * @param event 表示事件。
     * @param value 字符串参数。
     * @return 事件的字节数组。
     */
    byte[] getEventBytes(zzaw event, String value);
    /**
     * 记录定时事件。
     *
     * @param timestamp 事件的时间戳。
     * @param first     第一个字符串参数。
     * @param second    第二个字符串参数。
     * @param third     第三个字符串参数。
     */
    void logTimedEvent(long timestamp, String first, String second, String third);
    /**
     * 获取应用程序实例的标识符。
     *
     * @param appMetadata 表示与应用程序实例关联的元数据。
     * @return 应用程序实例的标识符。
     */
    String getAppInstanceIdFor(zzq appMetadata);
    /**
     * 设置条件属性。
     *
     * @param conditionalProperty 表示要设置的条件属性。
     * @param appMetadata         表示与条件属性关联的元数据。
     */
    void setConditionalProperty(zzac conditionalProperty, zzq appMetadata);
    /**
     * 清除条件属性。
     *
     * @param conditionalProperty 表示要清除的条件属性。
     */
    void clearConditionalProperty(zzac conditionalProperty);
    /**
     * 从特定来源获取用户属性列表。
     *
     * @param first       来源参数 1。
     * @param second      来源参数 2。
     * @param flag        布尔参数。
     * @param appMetadata 表示与用户属性关联的元数据。
     * @return 用户属性列表
     */
    List getUserPropertiesFromSource(String first, String second, boolean flag, zzq appMetadata);
    /**
     * 获取用户属性列表。
     *
     * @param first  来源参数 1。
     * @param second 来源参数 2。
     * @param third  字符串参数 3。
     * @param flag   布尔参数。
     * @return 用户属性列表
     */
    List getUserProperties(String first, String second, String third, boolean flag);
    /**
     * 获取条件属性列表。
     *
     * @param first       来源参数 1。
     * @param second      来源参数 2。
     * @param appMetadata 表示与条件属性关联的元数据。
     * @return 条件属性列表。
     */
    List getConditionalPropertiesFor(String first, String second, zzq appMetadata);
    /**
     * 获取条件属性列表。
     *
     * @param first  条件属性参数 1。
     * @param second 条件属性参数 2。
     * @param third  条件属性参数 3。
     * @return 条件属性列表。
     */
    List getConditionalProperties(String first, String second, String third);
    /**
     * 重置分析数据。
     *
     * @param appMetadata 表示与分析数据关联的元数据。
     */
    void resetAnalyticsData(zzq appMetadata);
    /**
     * 存储事件束。
     *
     * @param bundle      表示事件束。
     * @param appMetadata 表示与事件束关联的元数据。
     */
    void storeEventBundle(Bundle bundle, zzq appMetadata);
    /**
     * 开始会话。
     *
     * @param appMetadata 表示会话的元数据。
     */
    void beginSession(zzq appMetadata);
}
