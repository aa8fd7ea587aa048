package com.hm.base.android.mob.service;

/**
 * A service whose methods tasks run: a ServiceTask calls the method marked with its id
 * (expert.ServiceMethod) on a worker thread.
 */
public interface IService {
}
