package com.galsatix.keyboard;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    public static final String TAG = "Keyboard";
    public static final boolean TRACE = false;
}
