/*
 * Carries one page of a product listing: the current page, the page and product counts, the
 * products themselves and a two-level string map under stores, all as plain fields with getters
 * and setters.
 */
package midevo.alexey.chinacategories.models.api;

import java.util.HashMap;
import java.util.LinkedList;

public class Response {
    private long currentPage;
    private long countPages;
    private long countProducts;
    /**
     * Starts empty rather than null when built through the constructor, while stores has no
     * initializer and stays null until set.
     */
    private LinkedList<Product> products = new LinkedList<>();
    private HashMap<String, HashMap<String, String>> stores;

    public long getCurrentPage() {
        return currentPage;
    }
    public void setCurrentPage(long currentPage) {
        this.currentPage = currentPage;
    }
    public long getCountPages() {
        return countPages;
    }
    public void setCountPages(long countPages) {
        this.countPages = countPages;
    }
    public long getCountProducts() {
        return countProducts;
    }
    public void setCountProducts(long countProducts) {
        this.countProducts = countProducts;
    }
    public LinkedList<Product> getProducts() {
        return products;
    }
    public void setProducts(LinkedList<Product> products) {
        this.products = products;
    }
    public HashMap<String, HashMap<String, String>> getStores() {
        return stores;
    }
    public void setStores(HashMap<String, HashMap<String, String>> stores) {
        this.stores = stores;
    }
}
