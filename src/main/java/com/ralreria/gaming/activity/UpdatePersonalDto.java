/*
 * Groups editable personal-profile values, such as nickname, tags, photos, age and location, as
 * private fields with no behaviour of its own.
 */
package com.ralreria.gaming.activity;

import com.ralreria.gaming.core.Sex;

import java.util.List;

public class UpdatePersonalDto {

    private String nickname;
    private Sex sex;
    private String headerFilePath;
    private List<String> tagList;
    private String description;
    private List<String> photoList;
    private Integer age;
    private String province;
    private String city;
    private String area;
}
