package cn.evnovex.youshengxiaoshuodaquan.base.model;

/**
 * Marker for the models a presenter is built with.
 */
public interface IBaseModel {
}
