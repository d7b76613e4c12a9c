/*
 * Serializable product record; the price is kept as text, not a number.
 */
package com.orange.orangeutils.model;

import java.io.Serializable;
import java.util.List;

/**
 * 视频里关联的商品：名称、价格和可选规格的 pid。
 */
public class ProductModel implements Serializable {
    public String name;
    public String price;
    public List<String> pid;
}
