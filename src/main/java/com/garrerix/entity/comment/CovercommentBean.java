package com.garrerix.entity.comment;

import java.io.Serializable;

/**
 * The comment a reply answers.
 */
public class CovercommentBean implements Serializable {
}
