/*
 * Declares firmware storage: insert a record, observe the latest one, test for emptiness.
 */
package app.dao;

import com.ixdebex.model.firmware.ModelFirmware;

import kotlinx.coroutines.flow.Flow;

public abstract interface FirmwareDao {
  public abstract void insert(ModelFirmware firmware);

  public abstract Flow<ModelFirmware> loadLatest();

  public abstract boolean isEmpty();
}
