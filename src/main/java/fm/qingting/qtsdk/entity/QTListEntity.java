/*
 * Mutable holder for one page of results: the item list plus page number, page size and total
 * count. The numbers are boxed Integers, so a value that was never set stays null, not 0.
 */
package fm.qingting.qtsdk.entity;

import java.util.List;

/**
 * One page of a list: the items and the paging the server gave.
 */
public class QTListEntity<T> {
    /**
     * setData stores the list reference it is given; it does not copy the list.
     */
    private List<T> data;
    private Integer page;
    private Integer pagesize;
    private Integer total;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getPagesize() {
        return pagesize;
    }

    public void setPagesize(Integer pagesize) {
        this.pagesize = pagesize;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
