package com.alexvasilkov.foldablelayout.sample.activities;

import android.app.Activity;

/** The screen that the book screens (FoldableListActivity, UnfoldableDetailsActivity) build on. */
public class BaseActivity extends Activity {
}
