/*
 * Thrift request base that holds its callback target only through a weak reference, so a pending
 * request does not keep that target alive. Background work and both result callbacks run only
 * while the target can still be retrieved.
 */
package com.cyvofen.client.business.thrift;

import java.lang.ref.WeakReference;

import org.apache.thrift.TServiceClient;

public abstract class WeakTargetRequest<C, Client extends TServiceClient, Result> extends ThriftRequest<Client, Result> {
  private WeakReference<C> targetRef;

  protected abstract Result execute(C target, Client client) throws Exception;
  protected abstract void onSuccess(C target, Result result);
  protected abstract void onFailure(C target, Exception exception);

  public WeakTargetRequest(String path, C target) {
    super(path);
    this.targetRef = new WeakReference<C>(target);
  }

  @Override
  public void cancel() {
    super.cancel();
    // Clearing the reference makes doInBackground return null without executing. It also
    // suppresses onSuccess and onFailure, even if the target is still reachable elsewhere.
    targetRef.clear();
  }

  @Override
  final protected Result doInBackground(Client client) throws Exception {
    // Each hook re-reads the reference itself, so the target can vanish between the background
    // step and the callback.
    C target = targetRef.get();
    return target == null ? null : execute(target, client);
  }

  @Override
  final protected void onError(Exception e) {
    C target = targetRef.get();
    if (target != null) {
      onFailure(target, e);
    }
  }

  @Override
  final protected void onResult(Result result) {
    C target = targetRef.get();
    if (target != null) {
      onSuccess(target, result);
    }
  }
}
