/*
 * Groups a phone type with an ordered list of guide steps. Each step is a description and an image
 * resource id, built by pairing two parallel lists by index.
 */
package com.id.main.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限引导图
 */

public class AuthoGuid {
    private String phoneType;
    private List<Guide> guides;

    /**
     * An inner, non-static class, so each Guide holds a reference to its enclosing AuthoGuid and
     * is created through an instance.
     */
    public class Guide{
        private String desc;
        private int imageId;

        public Guide(String desc, int imageId) {
            this.desc = desc;
            this.imageId = imageId;
        }

        public String getDesc() {
            return desc;
        }

        public int getImageId() {
            return imageId;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setImageId(int imageId) {
            this.imageId = imageId;
        }
    }

    public AuthoGuid(String phoneType, List<String> desc, List<Integer> imageRes) {
        this.phoneType = phoneType;
        guides = new ArrayList<>();
        // The loop runs to desc.size(), so imageRes needs at least that many entries or get(i)
        // throws IndexOutOfBoundsException, and any extra images are ignored. For example, desc
        // [a, b] with imageRes [1, 2, 3] gives the guides (a,1) and (b,2).
        for (int i = 0; i < desc.size(); i++) {
            guides.add(new Guide(desc.get(i),imageRes.get(i)));
        }
    }

    public List<Guide> getGuides() {
        return guides;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setGuides(List<Guide> guides) {
        this.guides = guides;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }
}
