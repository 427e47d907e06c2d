package com.jalriren.company.fragment;
