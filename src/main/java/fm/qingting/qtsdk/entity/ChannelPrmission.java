package fm.qingting.qtsdk.entity;

/**
 * Answer type of an SDK request that nothing in the app reads; no member is used.
 */
public class ChannelPrmission {
}
