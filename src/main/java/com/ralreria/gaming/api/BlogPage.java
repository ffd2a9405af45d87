/*
 * Fixes Page's type argument to Blog as a non-generic subclass.
 */
package com.ralreria.gaming.api;

import com.ralreria.gaming.bean.Blog;

public class BlogPage extends Page<Blog> {
}
