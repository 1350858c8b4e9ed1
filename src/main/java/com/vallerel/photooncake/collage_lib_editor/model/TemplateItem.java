/*
 * Extends an image template with a list of frame items that starts empty and is filled by callers.
 */
package com.vallerel.photooncake.collage_lib_editor.model;

import com.vallerel.photooncake.library.photo_editor.model.ImageTemplate;

import java.util.ArrayList;
import java.util.List;

import framemodel.FrameItem;

public class TemplateItem extends ImageTemplate {

    public List<FrameItem> frameItems = new ArrayList<>();

}
