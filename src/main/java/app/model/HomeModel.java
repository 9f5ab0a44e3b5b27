/*
 * An immutable value holding a titled list of Items together with a blog id. It is compared,
 * hashed and printed by all three fields.
 */
package app.model;

import com.bradator.myanmarsubtitlemoviesdownloader.network.Item;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class HomeModel {

    public final String title;
    public final List<Item> childList;
    public final String blogId;
    public HomeModel(String title, List<Item> childList, String blogId) {
        // Each null argument is reported by name to Intrinsics.throwJavaNpe, then the constructor
        // throws, so no instance ever holds a null field.
        if (title == null) {
            Intrinsics.throwJavaNpe("title");
            throw null;
        }
        if (childList == null) {
            Intrinsics.throwJavaNpe("childList");
            throw null;
        }
        if (blogId == null) {
            Intrinsics.throwJavaNpe("blogId");
            throw null;
        }
        this.title = title;
        this.childList = childList;
        this.blogId = blogId;
    }

    @Override
    public boolean equals(Object obj) {
        // Identical references are equal at once. Otherwise the other object must be a HomeModel
        // whose title, childList and blogId are each equal, with the list compared by its own
        // equals.
        if (this != obj) {
            if (obj instanceof HomeModel) {
                HomeModel homeModel = (HomeModel) obj;
                if (Intrinsics.areEqual(this.title, homeModel.title) && Intrinsics.areEqual(this.childList, homeModel.childList) && Intrinsics.areEqual(this.blogId, homeModel.blogId)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String titleValue = this.title;
        int i = 0;
        // Computes (title*31 + list)*31 + blogId, with int overflow wrapping. For title "a" (97),
        // an empty list (1) and blogId "b" (98), that is (3007+1)*31+98 = 93346. The null branches
        // would yield 0, but the constructor never lets a field be null.
        int titleHash = (titleValue != null ? titleValue.hashCode() : 0) * 31;
        List<Item> list = this.childList;
        int partialHash = (titleHash + (list != null ? list.hashCode() : 0)) * 31;
        String blogIdValue = this.blogId;
        if (blogIdValue != null) {
            i = blogIdValue.hashCode();
        }
        return partialHash + i;
    }

    @Override
    public String toString() {
        // Produces, for example, HomeModel(title=a, childList=..., blogId=b), where the list part
        // comes from the list's own toString.
        StringBuilder builder = new StringBuilder();
        builder.append("HomeModel(title=");
        builder.append(this.title);
        builder.append(", childList=");
        builder.append(this.childList);
        builder.append(", blogId=");
        builder.append(this.blogId);
        builder.append(")");
        return builder.toString();
    }
}
