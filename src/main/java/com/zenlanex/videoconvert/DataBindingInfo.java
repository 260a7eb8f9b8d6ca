/*
 * Empty marker class carrying the data binding BindingBuildInfo annotation.
 */
package com.zenlanex.videoconvert;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingInfo {
}
