/*
 * Annotated marker class carrying data binding build information for this module.
 */
package com.ixlevel.aiglass;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
