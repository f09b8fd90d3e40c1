/*
 * Stand-in for the data-binding mapper of the com.libra.superrecyclerview library, which is not
 * served. The app's mapper lists it as a dependency; the stand-in library has no layouts.
 */
package com.libra.superrecyclerview;

import androidx.databinding.MergedDataBinderMapper;

/**
 * A mapper with no layouts: a merged mapper with nothing added answers no binding, layout id 0 and
 * no BR name.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
}
