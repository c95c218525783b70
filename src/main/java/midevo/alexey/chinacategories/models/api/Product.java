/*
 * One product from a result page. With no setters or constructor arguments, its fields can only be
 * filled by reflective deserialization such as Gson's.
 */
package midevo.alexey.chinacategories.models.api;

import java.io.Serializable;

/**
 * One product of a result page, priced in the currency the request asked for.
 */
public class Product implements Serializable {
    private String name;
    private String url;
    private String imageUrl;
    /**
     * Boxed types stay null when the answer leaves a field out, so callers must check them before
     * unboxing or doing arithmetic.
     */
    private Double price;
    private Double oldPrice;
    private String currency;
    private Double starRating;
    private Integer totalOrders;
    private Integer reviewCount;
    /**
     * A Float, unlike the other prices, which are Doubles.
     */
    private Float shippingCost;
    private String store;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Double getPrice() {
        return price;
    }

    public Double getOldPrice() {
        return oldPrice;
    }

    public String getCurrency() {
        return currency;
    }

    public Double getStarRating() {
        return starRating;
    }

    public Integer getTotalOrders() {
        return totalOrders;
    }

    public Integer getReviewCount() {
        return reviewCount;
    }

    public Float getShippingCost() {
        return shippingCost;
    }

    public String getStore() {
        return store;
    }
}
