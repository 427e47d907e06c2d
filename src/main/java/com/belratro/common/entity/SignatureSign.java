package com.belratro.common.entity;

import java.io.Serializable;
import java.util.List;

public class SignatureSign implements Serializable {


}
