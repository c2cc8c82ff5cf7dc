/*
 * Holder that pairs a group's head category with its sub-categories; both are set after
 * construction.
 */
package cn.evnovex.youshengxiaoshuodaquan.bean;

import fm.qingting.qtsdk.entity.Category;

import java.util.List;

/**
 * A group of the category page: its head category and the categories under it.
 */
public class Classify1Entity {
    private int id;
    private String name;
    private Category category;
    private List<Category> categories;

    /**
     * Only id and name are given here. category and categories stay null until their setters run,
     * and id and name have no getters in this class.
     */
    public Classify1Entity(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }
}
