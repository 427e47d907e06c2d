package com.belratro.common.entity;

import java.io.Serializable;

/**
 * Description：变更律师 Event
 */
public class UpdateLawTeamEvent implements Serializable {
}
