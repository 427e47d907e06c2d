package com.garrerix.entity.company;

import java.io.Serializable;

/**
 * One entry of a knowledge article's navigation list (KnowledgeDetailEntity.navlist); nothing
 * reads its fields.
 */
public class NavlistBean implements Serializable {
}
