package fm.qingting.qtsdk.api;

import java.util.List;

/**
 * Paged list envelope: the ApiResponse fields plus page, pagesize and total beside data.
 */
public class ListResponse<T> extends ApiResponse<List<T>> {
    /**
     * Boxed so that a key missing from the JSON leaves null rather than 0.
     */
    private Integer page;
    private Integer pagesize;
    private Integer total;

    public Integer getPage() {
        return page;
    }

    public Integer getPagesize() {
        return pagesize;
    }

    public Integer getTotal() {
        return total;
    }
}
