/*
 * Creates FakeBillingRepository instances. The factory needs no inputs, so create() always returns
 * one shared factory held in a lazily loaded nested class.
 */
package com.example.pdfreaderpro.data.repository;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FakeBillingRepository_Factory implements Factory<FakeBillingRepository> {
  @Override
  public FakeBillingRepository get() {
    // The factory is shared, but each call still constructs a new repository.
    return newInstance();
  }

  public static FakeBillingRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FakeBillingRepository newInstance() {
    return new FakeBillingRepository();
  }

  private static final class InstanceHolder {
    private static final FakeBillingRepository_Factory INSTANCE = new FakeBillingRepository_Factory();
  }
}
