/*
 * Builds the object by passing everything to the superclass B through a chain of constructors. The
 * public four-argument constructor creates an A0 from the context. The private constructor then
 * fills in the remaining collaborators: a Q1 wrapping a3, a CounterConfiguration built from e and
 * e.userProfileID, the executor from P.g().j(), and new default instances. The @VisibleForTesting
 * constructor takes every collaborator explicitly, so tests can replace any of them.
 */
package com.yandex.metrica.impl.ob;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.yandex.metrica.CounterConfiguration;

class l1 extends B {

    public l1(Context context, A3 a3, @NonNull com.yandex.metrica.e_2 e, T1 t1) {
        this(context, a3, e, t1, new A0(context));
    }

    private l1(
            @NonNull Context context,
            @NonNull A3 a3,
            @NonNull com.yandex.metrica.e_2 e,
            @NonNull T1 t1,
            @NonNull A0 a0
    ) {
        // The one A0 created by the public constructor goes both to the superclass and into the n6
        // built at the end, so both hold the same instance.
        this(
                context,
                t1,
                e,
                new Q1(
                        a3,
                        new CounterConfiguration(e),
                        e.userProfileID
                ),
                a0,
                P.g().j(),
                new Mg(),
                new Lg(null, null),
                new S6(),
                new N6(),
                new H6(),
                new F6(),
                new n6(a0)
               );
    }

    @VisibleForTesting
    public l1(
            Context context,
            T1 cf,
            @NonNull com.yandex.metrica.e_2 e,
            Q1 qf,
            @NonNull A0 a0,
            @NonNull Ol workerExecutor,
            @NonNull Mg mg,
            @NonNull Lg lg,
            @NonNull S6 s6,
            @NonNull N6 n6,
            @NonNull H6 h6,
            @NonNull F6 f6,
            @NonNull n6 n6Provider
    ) {
        // The sixth superclass argument is computed here from cf.b(), the apiKey of e and the
        // constant false.
        super(context, cf, qf, a0, workerExecutor,
                mg.a(cf.b(), e.apiKey, false),
                lg, s6, n6, h6, f6, n6Provider);
    }
}
