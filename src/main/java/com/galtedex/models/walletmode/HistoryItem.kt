/*
 * Lets deposits and withdrawals share one typed list by wrapping each in a subtype of a sealed
 * class, so a `when` over HistoryItem must handle both cases. Each subtype holds the same ten
 * fields and converts to and from its history model by passing every field across by name, with no
 * parsing or checks. Callers wrap with the companion factory and unwrap with the instance method,
 * in no required order.
 */
package com.galtedex.models.walletmode

import com.galtedex.models.history.Deposit
import com.galtedex.models.history.Withdraw

/**
 * Wrapper class to hold either a Deposit or Withdraw item
 */
sealed class HistoryItem {

    /**
     * amount stays a String while fee is a nullable Double; base_ticker must be passed even when
     * null, but address, transactionHash and fee default to null.
     */
    data class DepositItem(
        val amount: String,
        val createdAt: Long,
        val currency: String,
        val description: String,
        val status: Int,
        val ticker: String,
        val base_ticker: String?,
        val address: String? = null,
        val transactionHash: String? = null,
        val fee: Double? = null
    ) : HistoryItem() {
        
        /**
         * Rebuilds a Deposit from the ten stored values, so an item made by fromDeposit gives back
         * the same values in these fields.
         */
        fun toDeposit(): Deposit {
            return Deposit(
                amount = amount,
                createdAt = createdAt,
                currency = currency,
                description = description,
                status = status,
                ticker = ticker,
                base_ticker = base_ticker,
                address = address,
                transactionHash = transactionHash,
                fee = fee
            )
        }
        
        companion object {
            /**
             * Reads each field straight from the Deposit; nulls in the optional fields stay null.
             */
            fun fromDeposit(deposit: Deposit): DepositItem {
                return DepositItem(
                    amount = deposit.amount,
                    createdAt = deposit.createdAt,
                    currency = deposit.currency,
                    description = deposit.description,
                    status = deposit.status,
                    ticker = deposit.ticker,
                    base_ticker = deposit.base_ticker,
                    address = deposit.address,
                    transactionHash = deposit.transactionHash,
                    fee = deposit.fee
                )
            }
        }
    }

    /**
     * Same fields as DepositItem, but a separate data class, so a withdrawal never equals a
     * deposit even with identical values.
     */
    data class WithdrawItem(
        val amount: String,
        val createdAt: Long,
        val currency: String,
        val description: String,
        val status: Int,
        val ticker: String,
        val base_ticker: String?,
        val address: String? = null,
        val transactionHash: String? = null,
        val fee: Double? = null
    ) : HistoryItem() {
        
        fun toWithdraw(): Withdraw {
            return Withdraw(
                amount = amount,
                createdAt = createdAt,
                currency = currency,
                description = description,
                status = status,
                ticker = ticker,
                base_ticker = base_ticker,
                address = address,
                transactionHash = transactionHash,
                fee = fee
            )
        }
        
        companion object {
            /**
             * Mirror of fromDeposit; with toWithdraw it moves the ten fields both ways unchanged.
             */
            fun fromWithdraw(withdraw: Withdraw): WithdrawItem {
                return WithdrawItem(
                    amount = withdraw.amount,
                    createdAt = withdraw.createdAt,
                    currency = withdraw.currency,
                    description = withdraw.description,
                    status = withdraw.status,
                    ticker = withdraw.ticker,
                    base_ticker = withdraw.base_ticker,
                    address = withdraw.address,
                    transactionHash = withdraw.transactionHash,
                    fee = withdraw.fee
                )
            }
        }
    }
}
