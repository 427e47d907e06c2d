/*
 * Application class that takes all its behavior from BaseApplication and adds nothing.
 */
package com.jalriren.company;

import com.dalrivia.module.ibase.BaseApplication;

public class CompanyApp extends BaseApplication {
}
