/*
 * A node in a tree of catalogue categories, with a display name, an image reference, a search
 * query and optional child categories. Being Serializable, a whole subtree can be passed as one
 * value.
 */
package midevo.alexey.chinacategories.models.api;

import java.io.Serializable;
import java.util.List;

/**
 * Catalogue category from the settings; its query is what the category screen searches for.
 */
public class Category implements Serializable {
    private String name;
    private String query;
    private String image;
    /**
     * For a Category to serialize, this list and every child must be serializable too; a null list
     * serializes as null.
     */
    private List<Category> children;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<Category> getChildren() {
        return children;
    }

    public void setChildren(List<Category> children) {
        this.children = children;
    }
}
