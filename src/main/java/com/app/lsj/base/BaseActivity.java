/*
 * Lets each screen use a view binding without its own inflate code. onCreate finds the ViewBinding
 * type argument by reflection and inflates it with no parent. It makes the binding's root the
 * content view, then calls initActivity, where binding and context are already set.
 */
package com.app.lsj.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

/**
 * Screen base: inflates the view binding named by the type argument, shows it and calls
 * initActivity.
 */
public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity {

    public VB binding;
    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        binding = Bindings.inflate(getClass(), getLayoutInflater(), null);
        setContentView(binding.getRoot());
        initActivity(savedInstanceState);
    }

    public abstract void initActivity(Bundle savedInstanceState);
}
