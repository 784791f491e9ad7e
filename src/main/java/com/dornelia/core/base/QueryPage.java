/*
 * Incoming pagination request that toPage turns into a Page. Paging defaults to true. A null index
 * becomes 1, while zero and negative values are kept here and later raised to 1 by Page.
 */
package com.dornelia.core.base;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 分页查询对象:大对象QueryPage==>小对象Page
 */
@ApiModel("分页对象【QueryPage】")
public class QueryPage {

    @ApiModelProperty("是否分页（true：分页、false：不分页）【默认true】")
    private Boolean paging = true;

    @ApiModelProperty("当前分页页码【默认1】")
    private Integer index;

    @ApiModelProperty("每页展示条数【默认10】")
    private Integer size;

    public QueryPage(){}
    /**
     * Stores the raw values; the getters apply the defaults when they are read.
     */
    public QueryPage(Integer index, Integer size){
        this.index = index;
        this.size = size;
    }

    public Boolean getPaging() {
        return paging;
    }

    public QueryPage setPaging(Boolean paging) {
        this.paging = paging;
        return this;
    }

    public Integer getIndex() {
        return index == null ? 1 : index;
    }

    public QueryPage setIndex(Integer index) {
        if(null == index){
            this.index = 1;
        }else {
            this.index = index;
        }
        return this;
    }

    public Integer getSize() {
        // A null or zero size gives 10, and anything above 30000 is capped at 30000. For example,
        // 50000 reads as 30000, and -4 stays -4 until Page changes it to 10.
        return (null == size || 0 == size) ? 10 : ((size > 30000) ? 30000 : size);
    }

    public QueryPage setSize(Integer size) {
        if(null == size || 0 == size){
            this.size = 10;
        }else {
            this.size = (size > 30000) ? 30000 : size;
        }
        return this;
    }

    /**
     * Total and pages in the new Page are 0. For example, index -3 and size 0 produce a Page with
     * index 1 and size 10.
     */
    public Page toPage(){
        return new Page(getIndex(), getSize());
    }

}
