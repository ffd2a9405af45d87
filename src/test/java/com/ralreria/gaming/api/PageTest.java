/*
 * Parses server page JSON with Gson and checks that isLastPage is true exactly on the final page
 * number, and also for an empty result with zero pages, so paging stops there.
 */
package com.ralreria.gaming.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

public class PageTest {

    private static Page<?> page(String json) {
        return new Gson().fromJson(json, Page.class);
    }

    @Test
    public void loadingStopsAfterTheLastPageOfTheServerJson() {
        assertFalse(page("{\"content\":[1,2],\"number\":0,\"totalPages\":2,\"totalElements\":4}").isLastPage());
        assertTrue(page("{\"content\":[3,4],\"number\":1,\"totalPages\":2,\"totalElements\":4}").isLastPage());
        // Zero total pages still counts as the last page, so an empty list does not request page
        // 1.
        assertTrue(page("{\"content\":[],\"number\":0,\"totalPages\":0,\"totalElements\":0}").isLastPage());
    }
}
