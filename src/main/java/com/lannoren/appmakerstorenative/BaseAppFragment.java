package com.lannoren.appmakerstorenative;

import androidx.fragment.app.Fragment;

import io.realm.Realm;

/**
 * A fragment with its own Realm, opened on first use and closed when the fragment is destroyed.
 */
public class BaseAppFragment extends Fragment {

    private Realm mRealm;

    public Realm getRealm() {
        if (mRealm == null)
            mRealm = Realm.getDefaultInstance();
        return mRealm;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRealm != null)
            mRealm.close();
    }
}
