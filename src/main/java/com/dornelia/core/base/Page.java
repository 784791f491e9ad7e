/*
 * Pagination details returned with query results. Each value is normalised both when set and when
 * read: a null index or one below 1 becomes 1, a null size or one below 1 becomes 10, and a null
 * or negative total or page count becomes 0.
 */
package com.dornelia.core.base;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 分页响应对象
 */
@ApiModel("分页对象【Page】")
public class Page {

    @ApiModelProperty("当前分页页码")
    private Integer index;

    @ApiModelProperty("每页展示条数")
    private Integer size;

    @ApiModelProperty("总条数")
    private Long total;

    @ApiModelProperty("总页数")
    private Integer pages;

    public Page(Integer index, Integer size, Long total, Integer pages) {
        setIndex(index);
        setSize(size);
        setTotal(total);
        setPages(pages);
    }

    /**
     * QueryPage.toPage uses this constructor. Total and pages start at 0.
     */
    public Page(Integer index, Integer size) {
        this(index, size, 0L, 0);
    }

    public Page() {
        // For example, new Page(0, -5) ends up with index 1 and size 10, because the setters apply
        // the same defaults.
        this(1,10,0L,0);
    }

    public Integer getIndex() {
        return (null == index || index < 1) ? 1 : index;
    }

    public void setIndex(Integer index) {
        this.index = (null == index || index < 1) ? 1 : index;
    }

    public Integer getSize() {
        return (null == size || size < 1) ? 10 : size;
    }

    public void setSize(Integer size) {
        this.size = (null == size || size < 1) ? 10 : size;
    }

    public Long getTotal() {
        return (null == total || total < 0) ? 0L : total;
    }

    public void setTotal(Long total) {
        this.total = (null == total || total < 0) ? 0L : total;
    }

    public Integer getPages() {
        return (null == pages || pages < 0) ? 0 : pages;
    }

    public void setPages(Integer pages) {
        this.pages = (null == pages || pages < 0) ? 0 : pages;
    }

}
