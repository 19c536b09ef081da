/*
 * Resolves a layout id to its binding by asking a list of mappers in turn: the app's BindingMapper
 * first, then each mapper its collectDependencies returns. Both getDataBinder overloads, for one
 * root view or several, return the first non-null binding, so the earlier mapper wins when two
 * know the same id. They return null when no mapper knows it.
 */
package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.di.BindingMapper;

/**
 * The app's binding entry that the data-binding runtime loads by name: the app's layouts through
 * app.di.BindingMapper, then the mappers it depends on.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private final List<DataBinderMapper> mappers = new ArrayList<>();

  public DataBinderMapperImpl() {
    BindingMapper appMapper = new BindingMapper();
    mappers.add(appMapper);
    mappers.addAll(appMapper.collectDependencies());
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    for (DataBinderMapper mapper : mappers) {
      ViewDataBinding binding = mapper.getDataBinder(bindingComponent, view, layoutId);
      if (binding != null) {
        return binding;
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    for (DataBinderMapper mapper : mappers) {
      ViewDataBinding binding = mapper.getDataBinder(bindingComponent, views, layoutId);
      if (binding != null) {
        return binding;
      }
    }
    return null;
  }
}
