/*
 * Binds the random-friend screen to three inputs. A RandomFriendViewModel drives a remaining-time
 * text and a progress bar, a MyFriendViewModel drives the loading bar, and a response LiveData
 * drives the friend layouts, greeting and name. Setters and observer callbacks only OR bits into
 * mDirtyFlags and request a rebind; executeBindings takes and clears those bits and recomputes
 * only the groups whose mask they hit. Bits 0x1, 0x2, 0x4 and 0x8 come from observer slots 0 to 3,
 * and 0x10, 0x2 and 0x20 come from the three setters. Bit 0x40 comes from invalidateAll and is
 * part of every mask.
 */
package app.binding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.friends.viewmodel.MyFriendViewModel;
import app.friends.viewmodel.RandomFriendViewModel;
import app.network.Resource;
import app.network.ResourceStatus;
import kr.co.dratezo.topgay2.R;
import kr.co.dratezo.topgay2.datamodel.RandomFriendData;
import kr.co.dratezo.topgay2.datamodel.RandomFriendResponseData;

public class RandomFriendFragmentBindingImpl extends RandomFriendFragmentBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Ids for views that carry no binding tag, each mapped to a slot from 8 to 14 that mapBindings
   * fills. Slots 0 to 7 are the tagged views cleared in the constructor.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  @NonNull
  public final RelativeLayout mboundView0;

  @NonNull
  public final TextView mboundView3;

  @NonNull
  public final ProgressBar mboundView7;

  /**
   * Every bit is set until the constructor's invalidateAll replaces the flags with 0x40.
   */
  public long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.imgRandomUserIcon, 8);
    sViewsWithIds.put(R.id.txtRandomUserGender, 9);
    sViewsWithIds.put(R.id.flagView, 10);
    sViewsWithIds.put(R.id.layoutRandomFriendBottom, 11);
    sViewsWithIds.put(R.id.testRecommendFriend, 12);
    sViewsWithIds.put(R.id.btnAddRandomFriend, 13);
    sViewsWithIds.put(R.id.btnCancelRandomFriend, 14);
  }

  public RandomFriendFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Fifteen slots: 0 to 7 are found by tag and 8 to 14 by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private RandomFriendFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Four local field slots, one for each observable that executeBindings registers. Slot 0 is
    // the friend view model's result LiveData, 1 the response LiveData, 2 the remain-time field
    // and 3 the loading view model's result LiveData.
    super(bindingComponent, root, 4
        , (android.widget.ImageButton) bindings[13]
        , (android.widget.ImageButton) bindings[14]
        , (com.haipq.android.flagkit.FlagImageView) bindings[10]
        , (kr.co.dratezo.topgay2.util.customview.imageview.CircleImageView) bindings[8]
        , (android.widget.RelativeLayout) bindings[11]
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.ProgressBar) bindings[5]
        , (android.widget.Button) bindings[12]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    // These views were found by their binding tags, and the tags are cleared once the references
    // are held.
    this.friendLayout.setTag(null);
    this.friendActionLayout.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView7 = (android.widget.ProgressBar) bindings[7];
    this.mboundView7.setTag(null);
    this.loadingBar.setTag(null);
    this.greetingText.setTag(null);
    this.nameText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x40 alone is enough because every mask in executeBindings includes it.
        mDirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void setFriendViewModel(@Nullable RandomFriendViewModel FriendViewModel) {
    this.mFriendViewModel = FriendViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    // Variable id 3 matches the branch in setVariable that routes here.
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  @Override
  public void setLoadingViewModel(@Nullable MyFriendViewModel LoadingViewModel) {
    this.mLoadingViewModel = LoadingViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }
  @Override
  public void setRandomFriendLiveData(@Nullable MutableLiveData<Resource<RandomFriendResponseData>> RandomFriendLiveData) {
    // Slot 1 is re-pointed at the new LiveData before the field is stored. A later change from
    // that LiveData then reaches onChangeRandomFriendLiveData and sets the same 0x2 bit.
    updateLiveDataRegistration(1, RandomFriendLiveData);
    this.mRandomFriendLiveData = RandomFriendLiveData;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The slot number, not the handler's name, decides what changed. Slot 2 is the remain-time
    // field and slot 3 is the loading view model's LiveData, as registered in executeBindings.
    switch (localFieldId) {
      case 0 :
        return onChangeFriendViewModel(fieldId);
      case 1 :
        return onChangeRandomFriendLiveData(fieldId);
      case 2 :
        return onChangeLoadingViewModel(fieldId);
      case 3 :
        return onChangeFriendData(fieldId);
    }
    return false;
  }
  /**
   * Field id 0 is the whole-object change an observable reports. Only that id marks bit 0x1, which
   * reaches the friend progress-bar group under mask 0x51, and returns true.
   */
  public final boolean onChangeFriendViewModel(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeRandomFriendLiveData(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x4 reaches only the remain-time text, through masks 0x55 and 0x54.
   */
  public final boolean onChangeLoadingViewModel(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x8 triggers only the loading-bar group under mask 0x68.
   */
  public final boolean onChangeFriendData(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear under the lock, so changes that arrive during the pass set fresh bits and
    // get their own pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    RandomFriendViewModel viewModel = mFriendViewModel;
    MyFriendViewModel loadingViewModel = mLoadingViewModel;
    MutableLiveData<Resource<RandomFriendResponseData>> randomFriendLiveData = mRandomFriendLiveData;
    int viewModelResultVisibility = 0;
    java.lang.String viewModelRemainTimeValue = null;
    int loadingViewModelResultVisibility = 0;
    int dataRequestedSuccessVisibility = 0;
    java.lang.String dataTargetUserGreeting = null;
    java.lang.String dataTargetUserNickname = null;
    boolean dataTargetUserGreetingIsNull = false;
    boolean dataTargetUserNicknameIsNull = false;
    java.lang.String greetingTextValue = null;
    java.lang.String nameTextValue = null;

    // 0x55 gathers the friend view model's triggers: 0x1 result change, 0x4 remain-time change,
    // 0x10 new view model and 0x40 full refresh. For example, a remain-time change alone (0x4)
    // enters here but skips the 0x51 block, so only the text is refreshed.
    if ((dirtyFlags & 0x55L) != 0) {
        if ((dirtyFlags & 0x51L) != 0) {
            LiveData viewModelResultLiveData = null;
            Resource resultLiveDataValue = null;
            ResourceStatus resultLiveDataValueStatus = null;

            if (viewModel != null) {
                // read viewModel.resultLiveData
                viewModelResultLiveData = viewModel.getResultLiveData();
            }
            // Moves slot 0 onto the current view model's LiveData, so a replaced view model stops
            // driving this view.
            updateLiveDataRegistration(0, viewModelResultLiveData);

            if (viewModelResultLiveData != null) {
                resultLiveDataValue = (Resource) viewModelResultLiveData.getValue();
            }

            if (resultLiveDataValue != null) {
                resultLiveDataValueStatus = resultLiveDataValue.status;
            }

            // A missing view model, LiveData, value or status leaves the status null, which counts
            // as not loading, so mboundView7 is GONE.
            boolean viewModelResultLoading = resultLiveDataValueStatus == ResourceStatus.LOADING;
            if ((dirtyFlags & 0x51L) != 0) {
                if (viewModelResultLoading) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            // shown only while the friend view model is loading
            viewModelResultVisibility = viewModelResultLoading ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x54L) != 0) {
            ObservableField viewModelRemainTime = null;

            if (viewModel != null) {
                // read viewModel.remainTime
                viewModelRemainTime = viewModel.getRemainTime();
            }
            // Slot 2 follows the current remain-time field, so a set() on it comes back through
            // onFieldChange(2).
            updateRegistration(2, viewModelRemainTime);

            if (viewModelRemainTime != null) {
                viewModelRemainTimeValue = (java.lang.String) viewModelRemainTime.get();
            }
        }
    }

    // 0x68 is 0x8 for a change of the loading LiveData, 0x20 for a new loading view model and 0x40
    // for a full refresh.
    if ((dirtyFlags & 0x68L) != 0) {
        LiveData loadingViewModelResultLiveData = null;
        Resource loadingResultValue = null;
        ResourceStatus loadingResultValueStatus = null;

        if (loadingViewModel != null) {
            // read loadingViewModel.resultLiveData
            loadingViewModelResultLiveData = loadingViewModel.getResultLiveData();
        }
        // Slot 3 follows the loading view model's current LiveData.
        updateLiveDataRegistration(3, loadingViewModelResultLiveData);

        if (loadingViewModelResultLiveData != null) {
            loadingResultValue = (Resource) loadingViewModelResultLiveData.getValue();
        }

        if (loadingResultValue != null) {
            loadingResultValueStatus = loadingResultValue.status;
        }

        // The same null chain applies as for the friend view model: anything missing means not
        // loading, so loadingBar is GONE.
        boolean loadingViewModelLoading = loadingResultValueStatus == ResourceStatus.LOADING;
        if ((dirtyFlags & 0x68L) != 0) {
            if (loadingViewModelLoading) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
        }
        loadingViewModelResultVisibility = loadingViewModelLoading ? View.VISIBLE : View.GONE;
    }

    // 0x42 is 0x2, set by setRandomFriendLiveData or by a change of that LiveData, plus the
    // full-refresh bit.
    if ((dirtyFlags & 0x42L) != 0) {
        Resource<RandomFriendResponseData> randomFriendLiveDataValue = null;
        RandomFriendResponseData responseData = null;
        RandomFriendData data = null;
        boolean dataRequestedSuccess = false;

        // Each step of this chain may be null. If any is, success stays false and the greeting and
        // nickname stay null. For example, a Resource with null data leaves friendLayout GONE and
        // shows the str_random_greeting and str_random_name texts.
        if (randomFriendLiveData != null) {
            randomFriendLiveDataValue = randomFriendLiveData.getValue();
        }

        if (randomFriendLiveDataValue != null) {
            responseData = randomFriendLiveDataValue.data;
        }

        if (responseData != null) {
            data = responseData.getData();
        }

        if (data != null) {
            dataRequestedSuccess = data.getRequestedsuccess();
            dataTargetUserGreeting = data.getTargetusergreeting();
            dataTargetUserNickname = data.getTargetusernickname();
        }
        if ((dirtyFlags & 0x42L) != 0) {
            if (dataRequestedSuccess) {
                    dirtyFlags |= 0x4000L;
            }
            else {
                    dirtyFlags |= 0x2000L;
            }
        }
        // the friend layouts are visible only after a successful request
        dataRequestedSuccessVisibility = dataRequestedSuccess ? View.VISIBLE : View.GONE;
        // Both stay false when this block is skipped, but every use of them below sits behind the
        // same 0x42 mask.
        dataTargetUserGreetingIsNull = dataTargetUserGreeting == null;
        dataTargetUserNicknameIsNull = dataTargetUserNickname == null;
        if ((dirtyFlags & 0x42L) != 0) {
            if (dataTargetUserGreetingIsNull) {
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x200L;
            }
        }
        if ((dirtyFlags & 0x42L) != 0) {
            if (dataTargetUserNicknameIsNull) {
                    dirtyFlags |= 0x10000L;
            }
            else {
                    dirtyFlags |= 0x8000L;
            }
        }
    }

    if ((dirtyFlags & 0x42L) != 0) {
        // fall back to the default texts when the friend has no greeting or nickname
        greetingTextValue = dataTargetUserGreetingIsNull ? greetingText.getResources().getString(R.string.str_random_greeting) : dataTargetUserGreeting;
        nameTextValue = dataTargetUserNicknameIsNull ? nameText.getResources().getString(R.string.str_random_name) : dataTargetUserNickname;
    }

    // Each view is written only when its group's mask is hit, so an unrelated change leaves it
    // untouched.
    if ((dirtyFlags & 0x42L) != 0) {
        this.friendLayout.setVisibility(dataRequestedSuccessVisibility);
        this.friendActionLayout.setVisibility(dataRequestedSuccessVisibility);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.greetingText, greetingTextValue);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, nameTextValue);
    }
    if ((dirtyFlags & 0x54L) != 0) {
        // The remain-time string is null when there is no view model or no field.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelRemainTimeValue);
    }
    if ((dirtyFlags & 0x51L) != 0) {
        this.mboundView7.setVisibility(viewModelResultVisibility);
    }
    if ((dirtyFlags & 0x68L) != 0) {
        this.loadingBar.setVisibility(loadingViewModelResultVisibility);
    }
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean setVariable(int variableId, Object variable) {
    // Ids 3, 6 and 4 are the ones each setter passes to notifyPropertyChanged. Any other id
    // returns false and stores nothing.
    if (3 == variableId) {
      setFriendViewModel((RandomFriendViewModel) variable);
    } else if (6 == variableId) {
      setLoadingViewModel((MyFriendViewModel) variable);
    } else if (4 == variableId) {
      // The generic cast cannot be checked at run time, which is why the warning is suppressed.
      setRandomFriendLiveData((MutableLiveData<Resource<RandomFriendResponseData>>) variable);
    } else {
      return false;
    }
    return true;
  }
}
