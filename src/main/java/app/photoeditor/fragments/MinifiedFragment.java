package app.photoeditor.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The fragments of this package were recovered with the minified names of androidx Fragment's
 * members (R = onAttach, U = onCreate, W = onCreateView, V = onCreateOptionsMenu, c0 =
 * onOptionsItemSelected, d0 = onPause, f0 = onResume, g0 = onSaveInstanceState, Y = onDestroyView;
 * r() = getActivity(), E() = getResources(), u = the arguments, S = mCalled ...). This base hands
 * the real lifecycle calls on to those names.
 */
public class MinifiedFragment extends Fragment {
    /** The arguments (read under the minified field name). */
    public Bundle u;
    /** Set by the overrides as the minified code did for mCalled; the real one is set here. */
    public boolean S;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        u = getArguments();
        R(activity);
    }

    public void R(Activity activity) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        U(savedInstanceState);
    }

    public void U(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return W(inflater, container, savedInstanceState);
    }

    public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        V(menu, inflater);
    }

    public void V(Menu menu, MenuInflater inflater) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return c0(item);
    }

    public boolean c0(MenuItem item) {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        d0();
    }

    public void d0() {
    }

    @Override
    public void onResume() {
        super.onResume();
        f0();
    }

    public void f0() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        g0(outState);
    }

    public void g0(Bundle outState) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Y();
    }

    public void Y() {
    }

    public final FragmentActivity r() {
        return getActivity();
    }

    public final Resources E() {
        return getResources();
    }

    public final FragmentActivity o0() {
        return requireActivity();
    }

    public final boolean y0() {
        return isAdded();
    }

    public final void s0(Bundle args) {
        setArguments(args);
        u = args;
    }

    public final void u0(boolean hasMenu) {
        setHasOptionsMenu(hasMenu);
    }

    public final void x0(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    public final void w0(Intent intent) {
        startActivity(intent);
    }
}
